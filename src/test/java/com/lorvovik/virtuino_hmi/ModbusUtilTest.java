/*
 * Checks ModbusUtil's register conversions. Each writer tested, paired with its reader, must
 * return its input under all four combinations of register order (the LF variants) and byte
 * swapping. The generic readers must arrange one fixed eight-byte input correctly for each format
 * and order. The last test pins the hex formatting helpers.
 */
package com.lorvovik.virtuino_hmi;

import static com.lorvovik.virtuino_hmi.ModbusUtil.*;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class) // the float readers log through android.util.Log
public class ModbusUtilTest {
    @Test
    public void writersAndReadersRoundTripInEveryOrder() {
        // The values have the top bit set, which exercises sign handling. Floats and doubles are
        // compared with zero tolerance, so each pair must undo its own ordering exactly.
        int i = 0x89ABCDEF;
        assertEquals(i, registersToInt(intToRegisters(i)));
        assertEquals(i, registersToIntLF(intToRegistersLF(i)));
        assertEquals(i, registersToInt_swapBytes(intToRegisters_SwapBytes(i)));
        assertEquals(i, registersToIntLF_swapBytes(intToRegistersLF_SwapBytes(i)));
        float f = -1234.5678f;
        assertEquals(f, registersToFloat(floatToRegisters(f)), 0);
        assertEquals(f, registersToFloatLF(floatToRegistersLF(f)), 0);
        assertEquals(f, registersToFloat_swapBytes(floatToRegisters_swapBytes(f)), 0);
        assertEquals(f, registersToFloatLF_swapBytes(floatToRegistersLF_swapBytes(f)), 0);
        long l = 0x8877665544332211L;
        assertEquals(l, registersToLong(longToRegisters(l)));
        assertEquals(l, registersToLongLF(longToRegistersLF(l)));
        assertEquals(l, registersToLong_swap_Bytes(longToRegisters_swapBytes(l)));
        assertEquals(l, registersToLongLF_swap_Bytes(longToRegistersLF_swapBytes(l)));
        double d = -9.87654321e123;
        assertEquals(d, registersToDouble(doubleToRegisters(d)), 0);
        assertEquals(d, registersToDoubleLF(doubleToRegistersLF(d)), 0);
        assertEquals(d, registersToDouble_swapBytes(doubleToRegisters_swapBytes(d)), 0);
        assertEquals(d, registersToDoubleLF_swapBytes(doubleToRegistersLF_swapBytes(d)), 0);
        assertEquals(-200, registerToShort(shortToRegister((short) -200)));
        assertEquals(-200, registerToShort_swapBytes(shortToRegister_swapBytes((short) -200)));
        // 65336 lies above the signed short range, so this checks that the unsigned reader does
        // not sign-extend.
        assertEquals(65336, registerToUnsignedShort(unsignedShortToRegister(65336)));
        assertEquals(65336, registerToUnsignedShort_swapBytes(unsignedShortToRegister_swapBytes(65336)));
    }

    /**
     * The two leading bytes have the top bit set, so signed and unsigned word reads give different
     * results.
     */
    static final byte[] B = {(byte) 0x81, (byte) 0x82, 3, 4, 5, 6, 7, 8};

    /**
     * lb selects the readers that reverse register order. The unknown type 700 is expected to read
     * as 0 in every order.
     */
    static void check(double[] expected, boolean lb, int bytesOrder) {
        int[] types = {REGISTER_FORMAT_UNSIGNED_WORD, REGISTER_FORMAT_WORD, REGISTER_FORMAT_INT,
                REGISTER_FORMAT_FLOAT, REGISTER_FORMAT_LONG, REGISTER_FORMAT_DOUBLE, 700};
        for (int t = 0; t < types.length; t++) {
            double v = lb ? getValueByRegisterTypeLB(B, types[t], bytesOrder) : getValueByRegisterType(B, types[t], bytesOrder);
            assertEquals("type " + types[t] + " lb " + lb + " order " + bytesOrder, expected[t], v, 0);
        }
    }

    @Test
    public void valueByRegisterTypeFollowsByteAndRegisterOrder() {
        // A worked case for bytes 81 82 03 04 and so on. Order 0 reads them big-endian as given.
        // Order 1 swaps the bytes inside each register, giving 8281 0403 and onward. The LB reader
        // reverses the registers, so an int becomes 0304 8182 and a long 0708 0506 0304 8182. Both
        // together give an int of 0x04038281.
        check(new double[]{0x8182, (short) 0x8182, 0x81820304, Float.intBitsToFloat(0x81820304),
                0x8182030405060708L, Double.longBitsToDouble(0x8182030405060708L), 0}, false, 0);
        check(new double[]{0x8281, (short) 0x8281, 0x82810403, Float.intBitsToFloat(0x82810403),
                0x8281040306050807L, Double.longBitsToDouble(0x8281040306050807L), 0}, false, 1);
        check(new double[]{0x8182, (short) 0x8182, 0x03048182, Float.intBitsToFloat(0x03048182),
                0x0708050603048182L, Double.longBitsToDouble(0x0708050603048182L), 0}, true, 0);
        check(new double[]{0x8281, (short) 0x8281, 0x04038281, Float.intBitsToFloat(0x04038281),
                0x0807060504038281L, Double.longBitsToDouble(0x0807060504038281L), 0}, true, 1);
        // A bytes order of 2 reads the unsigned word just as order 0 does.
        assertEquals(0x8182, getValueByRegisterType(B, REGISTER_FORMAT_UNSIGNED_WORD, 2), 0);
    }

    @Test
    public void toHexWritesTwoDigitsPerByte() {
        // Each byte becomes two lowercase hex digits, separated by single spaces. The ranged form
        // covers index 1 up to index 3, excluding 3.
        assertEquals("0a ff 00", toHex(new byte[]{10, (byte) 0xFF, 0}));
        assertEquals("0a ff", toHex(new byte[]{0, 10, (byte) 0xFF}, 1, 3));
        // The int form keeps only the low byte, as two uppercase digits, so 10 is padded to "0A".
        assertArrayEquals("A3".getBytes(), toHex(0x1A3));
        assertArrayEquals("0A".getBytes(), toHex(10));
    }
}
