/*
 * Converts between raw Modbus register bytes and Java numbers, and formats bytes as hex text.
 * Readers take a byte array sized by getBytesCountByRegType for the chosen format and assemble
 * 16-, 32- or 64-bit values in four layouts: plain big-endian, registers in reverse order (LF
 * names), bytes swapped inside each register (_swapBytes names), or both at once, which is fully
 * little-endian. getValueByRegisterType and getValueByRegisterTypeLB pick one of these readers
 * from a format code and a byte-order flag and widen the result to double. Each writer produces
 * the layout its same-named reader consumes, so a write followed by a read returns the value.
 * Every method is static and no state is kept between calls.
 */
package com.lorvovik.virtuino_hmi;

import android.util.Log;

/**
 * Holds only static constants and static methods, so it is used without creating an instance.
 */
public class ModbusUtil {
    /**
     * Function codes as defined by the Modbus protocol: 1 read coils, 2 read discrete inputs, 3
     * read holding registers, 4 read input registers, 5 write single coil, 6 write single
     * register.
     */
    public static final int MODBUS_FUNCTION_01 = 1;
    public static final int MODBUS_FUNCTION_02 = 2;
    public static final int MODBUS_FUNCTION_03 = 3;
    public static final int MODBUS_FUNCTION_04 = 4;
    public static final int MODBUS_FUNCTION_05 = 5;
    public static final int MODBUS_FUNCTION_06 = 6;

    /**
     * Register format codes, compared only by equality in this class, so their magnitudes carry no
     * meaning. The word formats take one register (2 bytes), INT and FLOAT two (4 bytes), LONG and
     * DOUBLE four (8 bytes).
     */
    public static final int REGISTER_FORMAT_UNSIGNED_WORD = 100;
    public static final int REGISTER_FORMAT_WORD = 200;
    public static final int REGISTER_FORMAT_INT = 300;
    public static final int REGISTER_FORMAT_FLOAT = 400;
    public static final int REGISTER_FORMAT_LONG = 500;
    public static final int REGISTER_FORMAT_DOUBLE = 600;

    /**
     * Returns 4 for INT or FLOAT, 8 for LONG or DOUBLE, and 2 for anything else, so an unknown
     * code is sized as one register. The decoders index fixed positions, so an array shorter than
     * this length throws ArrayIndexOutOfBoundsException.
     */
    public static int getBytesCountByRegType(int regType) {
        if (regType == ModbusUtil.REGISTER_FORMAT_INT || regType == ModbusUtil.REGISTER_FORMAT_FLOAT) return 4;
        else if (regType == ModbusUtil.REGISTER_FORMAT_LONG || regType == ModbusUtil.REGISTER_FORMAT_DOUBLE) return 8;
        else return 2;
    }

    /**
     * bytesOrder 1 selects the _swapBytes readers and any other value the plain big-endian ones;
     * registers are taken in the order received. An unknown registerType leaves the result at 0.
     * LONG values beyond 2^53 in magnitude lose low bits when widened, e.g. 2^53+1 becomes 2^53.
     * Example: FLOAT with {0x3F,0x80,0x00,0x00} and bytesOrder 0 gives 1.0.
     */
    public static double getValueByRegisterType(byte[] bytes,int registerType, int bytesOrder) {
        double value = 0;
        if (bytesOrder == 1) {//swap
            switch (registerType) {
                case ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD:
                    value = ModbusUtil.registerToUnsignedShort_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_WORD:
                    value = ModbusUtil.registerToShort_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_INT:
                    value = ModbusUtil.registersToInt_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_FLOAT:
                    value=ModbusUtil.registersToFloat_swapBytes(bytes);
                    // Both float branches write error-level log entries on every decode, carrying
                    // the format code and order flag.
                    Log.e("nestor", "%%%%%%%%%%%%%% getValueByRegisterType  REGISTER_FORMAT_FLOAT   regType="+registerType+"   bytesOrder="+bytesOrder+"   swapBytes");
                    Log.e("nestor", "%%%%%%%%%%%%%% registersToFloat_swapBytes");
                    break;
                case ModbusUtil.REGISTER_FORMAT_LONG:
                    value=ModbusUtil.registersToLong_swap_Bytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_DOUBLE:
                    value=ModbusUtil.registersToDouble_swapBytes(bytes);
                    break;
            }
        } else {
            switch (registerType) {
                case ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD:
                    value = ModbusUtil.registerToUnsignedShort(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_WORD:
                    value = ModbusUtil.registerToShort(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_INT:
                    value = ModbusUtil.registersToInt(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_FLOAT:
                    value=ModbusUtil.registersToFloat(bytes);
                    Log.e("nestor", "%%%%%%%%%%%%% getValueByRegisterType  REGISTER_FORMAT_FLOAT   regType="+registerType+"   bytesOrder="+bytesOrder);
                    Log.e("nestor", "%%%%%%%%%%%%%% registersToFloat");
                    break;
                case ModbusUtil.REGISTER_FORMAT_LONG:value=ModbusUtil.registersToLong(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_DOUBLE:value=ModbusUtil.registersToDouble(bytes);
                    break;
            }
        }

        return value;
    }
    /**
     * Same dispatch as getValueByRegisterType, but multi-register formats go to the LF readers,
     * which treat the last register as most significant; word formats fit in one register and use
     * the same readers as before. Example: INT bytes {0x00,0x01,0x02,0x03} give 33751041
     * (0x02030001) with bytesOrder 0 and 50462976 (0x03020100) with bytesOrder 1, against 66051
     * and 16777986 from getValueByRegisterType.
     */
    public static double getValueByRegisterTypeLB(byte[] bytes,int registerType, int bytesOrder) {
        double value = 0;
        if (bytesOrder == 1) {//swap
            switch (registerType) {
                case ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD:
                    value = ModbusUtil.registerToUnsignedShort_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_WORD:
                    value = ModbusUtil.registerToShort_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_INT:
                    value = ModbusUtil.registersToIntLF_swapBytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_FLOAT:
                    value=ModbusUtil.registersToFloatLF_swapBytes(bytes);
                    Log.e("nestor", "%%%%%%%%%%%%%% getValueByRegisterTypeLB  REGISTER_FORMAT_FLOAT   regType="+registerType+"   bytesOrder="+bytesOrder+"   swapBytes");
                    Log.e("nestor", "%%%%%%%%%%%%%% registersToFloatLF_swapBytes");
                    break;
                case ModbusUtil.REGISTER_FORMAT_LONG:
                    value=ModbusUtil.registersToLongLF_swap_Bytes(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_DOUBLE:
                    value=ModbusUtil.registersToDoubleLF_swapBytes(bytes);
                    break;
            }
        } else {
            switch (registerType) {
                case ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD:
                    value = ModbusUtil.registerToUnsignedShort(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_WORD:
                    value = ModbusUtil.registerToShort(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_INT:
                    value = ModbusUtil.registersToIntLF(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_FLOAT:
                    value=ModbusUtil.registersToFloatLF(bytes);
                    Log.e("nestor", "%%%%%%%%%%%%%% getValueByRegisterTypeLB  REGISTER_FORMAT_FLOAT   regType="+registerType+"   bytesOrder="+bytesOrder);
                    Log.e("nestor", "%%%%%%%%%%%%%% registersToFloatLF");
                    break;
                case ModbusUtil.REGISTER_FORMAT_LONG:value=ModbusUtil.registersToLongLF(bytes);
                    break;
                case ModbusUtil.REGISTER_FORMAT_DOUBLE:value=ModbusUtil.registersToDoubleLF(bytes);
                    break;
            }
        }

        return value;
    }




    /**
     * Converts a byte array into a String value containing a hexadecimal
     * representation of the byte values. <br>
     * Each hexadecimal number is separated with " " (a whitespace).
     *
     * @param bytes
     *            Byte array to be converted.
     * @return Hexadecimal representation of the input values.
     */
    public static final String toHex(byte[] bytes) {
        // The whole array is formatted, so an empty array yields an empty string; a null array
        // throws NullPointerException at bytes.length.
        return toHex(bytes, 0, bytes.length);
    }

    /**
     * Formats bytes from index from up to but not including to; from equal to to yields an empty
     * string, and indexes outside the array throw ArrayIndexOutOfBoundsException. Example: {0x0A,
     * 0xFF} gives "0a ff", lowercase because Long.toString with radix 16 emits lowercase digits.
     */
    public static final String toHex(byte[] bytes, int from, int to) {
        StringBuffer tempBuff = new StringBuffer(bytes.length * 2);

        for (int i = from; i < to; i++) {
            // Masking with 0xFF maps negative bytes to 128..255, and values below 16 get a leading
            // zero so every byte takes exactly two characters.
            if ((bytes[i] & 0xFF) < 0x10) {
                tempBuff.append("0");
            }

            tempBuff.append(Long.toString(bytes[i] & 0xFF, 16));

            // The separator is skipped after the last byte, so the text has no trailing space.
            if (i < to - 1) {
                tempBuff.append(" ");
            }
        }

        return tempBuff.toString();
    }

    /**
     * Converts a byte value into a byte array holding the two characters
     * of its uppercase hexadecimal representation.
     *
     * @param aIntVal
     *            Byte to be converted.
     * @return Hexadecimal representation of the input value.
     */
    public static final byte[] toHex(int aIntVal) {
        StringBuffer tempBuff = new StringBuffer(2);
        // Only the low 8 bits count, so -1 and 0x1FF both give "FF", and 10 gives "0A".
        int intVal = aIntVal & 0xFF;

        if (intVal < 0x10) {
            tempBuff.append("0");
        }

        String intValString = Long.toString(intVal, 16).toUpperCase();
        tempBuff.append(intValString);

        // The characters are encoded with the platform default charset by getBytes().
        return tempBuff.toString().getBytes();
    }

    /**
     * r[0] is the high byte and both bytes are masked, so the result spans 0..65535; {0xFF,0xFE}
     * gives 65534.
     */
    public static final int registerToUnsignedShort(byte r[]) {
        return ((r[0] & 0xff) << 8  |  r[1] & 0xff);

    }

    /**
     * r[1] is the high byte here, so {0xFE,0xFF} gives 65534.
     */
    public static final int registerToUnsignedShort_swapBytes(byte r[]) {
        return ((r[1] & 0xff) << 8  |  r[0] & 0xff);

    }

    /**
     * r[0] is not masked, so its sign extends, and the cast keeps the low 16 bits as a signed
     * value: {0xFF,0xFE} gives -2.
     */
    public static final short registerToShort(byte r[]) {
        return (short)(r[0]  << 8  |  r[1] & 0xff);
    }

    /**
     * Same as registerToShort with r[1] as the signed high byte: {0xFE,0xFF} gives -2.
     */
    public static final short registerToShort_swapBytes(byte r[]) {
        return (short)(r[1]  << 8  |  r[0] & 0xff);
    }

    /**
     * Big-endian, r[0] most significant; each byte is masked before shifting so a negative byte
     * does not fill the upper bits with ones.
     */
    public static final int registersToInt(byte r[]) {
        return ((r[0] & 0xff) << 24  |  (r[1] & 0xff) << 16  |
                (r[2] & 0xff) << 8   |  (r[3] & 0xff) << 0);
    }
    /**
     * Registers reversed, bytes inside each kept high first: r[2],r[3] form the upper 16 bits and
     * r[0],r[1] the lower.
     */
    public static final int registersToIntLF(byte r[]) {
        return ((r[2] & 0xff) << 24  |  (r[3] & 0xff) << 16  |
                (r[0] & 0xff) << 8   |  (r[1] & 0xff) << 0);
    }

    /**
     * Register order kept, bytes inside each swapped: r[1],r[0] is the upper word and r[3],r[2]
     * the lower, so {0x00,0x01,0x02,0x03} gives 0x01000302.
     */
    public static final int registersToInt_swapBytes(byte r[]) {
        return ((r[1] & 0xff) << 24  |  (r[0] & 0xff) << 16  |
                (r[3] & 0xff) << 8   |  (r[2] & 0xff) << 0);
    }

    /**
     * Both reversals together, which is plain little-endian with r[3] most significant.
     */
    public static final int registersToIntLF_swapBytes(byte r[]) {
        return ((r[3] & 0xff) << 24  |  (r[2] & 0xff) << 16  |
                (r[1] & 0xff) << 8   |  (r[0] & 0xff) << 0);
    }


    /**
     * Each byte is cast to long before shifting because an int shift uses only the low 5 bits of
     * the distance, so an int shifted by 56 would move just 24 places.
     */
    public static final long registersToLong(byte r[]) {
        return    ((long) (r[0] & 0xff) << 56) |
                ((long) (r[1] & 0xff) << 48) |
                ((long) (r[2] & 0xff) << 40) |
                ((long) (r[3] & 0xff) << 32) |
                ((long) (r[4] & 0xff) << 24) |
                ((long) (r[5] & 0xff) << 16) |
                ((long) (r[6] & 0xff) << 8)  |
                ((long) (r[7] & 0xff) << 0);
    }

    /**
     * Four registers in reverse order, each kept high byte first: r[6],r[7] is the top word and
     * r[0],r[1] the bottom.
     */
    public static final long registersToLongLF(byte r[]) {
        return    ((long) (r[6] & 0xff) << 56) |
                ((long) (r[7] & 0xff) << 48) |
                ((long) (r[4] & 0xff) << 40) |
                ((long) (r[5] & 0xff) << 32) |
                ((long) (r[2] & 0xff) << 24) |
                ((long) (r[3] & 0xff) << 16) |
                ((long) (r[0] & 0xff) << 8)  |
                ((long) (r[1] & 0xff) << 0);
    }

    /**
     * Registers in order with bytes swapped inside each: top word from r[1],r[0], bottom word from
     * r[7],r[6].
     */
    public static final long registersToLong_swap_Bytes(byte r[]) {
        return    ((long) (r[1] & 0xff) << 56) |
                ((long) (r[0] & 0xff) << 48) |
                ((long) (r[3] & 0xff) << 40) |
                ((long) (r[2] & 0xff) << 32) |
                ((long) (r[5] & 0xff) << 24) |
                ((long) (r[4] & 0xff) << 16) |
                ((long) (r[7] & 0xff) << 8)  |
                ((long) (r[6] & 0xff) << 0);
    }

    /**
     * Fully little-endian: r[7] most significant, r[0] least.
     */
    public static final long registersToLongLF_swap_Bytes(byte r[]) {
        return    ((long) (r[7] & 0xff) << 56) |
                ((long) (r[6] & 0xff) << 48) |
                ((long) (r[5] & 0xff) << 40) |
                ((long) (r[4] & 0xff) << 32) |
                ((long) (r[3] & 0xff) << 24) |
                ((long) (r[2] & 0xff) << 16) |
                ((long) (r[1] & 0xff) << 8)  |
                ((long) (r[0] & 0xff) << 0);
    }

    /**
     * Builds the same 32-bit pattern as registersToInt and reinterprets it as an IEEE 754 float,
     * so {0x3F,0x80,0x00,0x00} gives 1.0f; the three variants below use the byte positions of the
     * matching int readers.
     */
    public static final float registersToFloat(byte r[]) {
        return Float.intBitsToFloat((r[0] & 0xff) << 24  |  (r[1] & 0xff) << 16  |  (r[2] & 0xff) << 8   |  (r[3] & 0xff) << 0);
      }
    /**
     * With registers reversed, 1.0f arrives as {0x00,0x00,0x3F,0x80}.
     */
    public static final float registersToFloatLF(byte r[]) {
        return Float.intBitsToFloat((r[2] & 0xff) << 24  |  (r[3] & 0xff) << 16  |  (r[0] & 0xff) << 8   |  (r[1] & 0xff) << 0);
    }

    public static final float registersToFloat_swapBytes(byte r[]) {
        return Float.intBitsToFloat((r[1] & 0xff) << 24  |  (r[0] & 0xff) << 16  |  (r[3] & 0xff) << 8  |  (r[2] & 0xff) << 0);
    }
    public static final float registersToFloatLF_swapBytes(byte r[]) {
        return Float.intBitsToFloat((r[3] & 0xff) << 24  |  (r[2] & 0xff) << 16  |  (r[1] & 0xff) << 8   |  (r[0] & 0xff) << 0);
    }


    /**
     * Goes through Float.floatToIntBits, which turns every NaN into one canonical bit pattern,
     * then splits the bits like the matching int writer, so each output suits the same-named float
     * reader.
     */
    public static final byte[] floatToRegisters(float f) {
        return intToRegisters(Float.floatToIntBits(f));
    }
    public static final byte[] floatToRegistersLF(float f) {
        return intToRegistersLF(Float.floatToIntBits(f));
    }
    public static final byte[] floatToRegisters_swapBytes(float f) {
        return intToRegisters_SwapBytes(Float.floatToIntBits(f));
    }
    public static final byte[] floatToRegistersLF_swapBytes(float f) {
        return intToRegistersLF_SwapBytes(Float.floatToIntBits(f));
    }


    /**
     * Same byte positions as registersToLong, reinterpreted as IEEE 754 double bits; 1.0 arrives
     * big-endian as {0x3F,0xF0,0,0,0,0,0,0}.
     */
    public static final double registersToDouble(byte r[]) {
        return Double.longBitsToDouble(   ((long) (r[0] & 0xff) << 56) | ((long) (r[1] & 0xff) << 48) | ((long) (r[2] & 0xff) << 40) | ((long) (r[3] & 0xff) << 32) | ((long) (r[4] & 0xff) << 24) | ((long) (r[5] & 0xff) << 16) | ((long) (r[6] & 0xff) << 8)  | ((long) (r[7] & 0xff) << 0));
    }

    /**
     * In this layout 1.0 is {0,0,0,0,0,0,0x3F,0xF0}, with the top word in the last register.
     */
    public static final double registersToDoubleLF(byte r[]) {
        return Double.longBitsToDouble(   ((long) (r[6] & 0xff) << 56) | ((long) (r[7] & 0xff) << 48) | ((long) (r[4] & 0xff) << 40) | ((long) (r[5] & 0xff) << 32) | ((long) (r[2] & 0xff) << 24) | ((long) (r[3] & 0xff) << 16) | ((long) (r[0] & 0xff) << 8)  | ((long) (r[1] & 0xff) << 0));
    }

    public static final double registersToDouble_swapBytes(byte r[]) {
        return Double.longBitsToDouble(   ((long) (r[1] & 0xff) << 56) | ((long) (r[0] & 0xff) << 48) | ((long) (r[3] & 0xff) << 40) | ((long) (r[2] & 0xff) << 32) | ((long) (r[5] & 0xff) << 24) | ((long) (r[4] & 0xff) << 16) | ((long) (r[7] & 0xff) << 8)  | ((long) (r[6] & 0xff) << 0));
    }

    public static final double registersToDoubleLF_swapBytes(byte r[]) {
        return Double.longBitsToDouble(   ((long) (r[7] & 0xff) << 56) | ((long) (r[6] & 0xff) << 48) | ((long) (r[5] & 0xff) << 40) | ((long) (r[4] & 0xff) << 32) | ((long) (r[3] & 0xff) << 24) | ((long) (r[2] & 0xff) << 16) | ((long) (r[1] & 0xff) << 8)  | ((long) (r[0] & 0xff) << 0));
    }

    /**
     * Double.doubleToLongBits maps every NaN to one canonical pattern; the bits are then split
     * like the matching long writer, so each output suits the same-named double reader.
     */
    public static final byte[] doubleToRegisters(double d) {
        return longToRegisters(Double.doubleToLongBits(d));
    }
    public static final byte[] doubleToRegistersLF(double d) {
        return longToRegistersLF(Double.doubleToLongBits(d));
    }

    public static final byte[] doubleToRegisters_swapBytes(double d) {
        return longToRegisters_swapBytes(Double.doubleToLongBits(d));
    }
    public static final byte[] doubleToRegistersLF_swapBytes(double d) {
        return longToRegistersLF_swapBytes(Double.doubleToLongBits(d));
    }








    /**
     * Splits into a new 4-byte array, high byte first; the inverse of registersToInt, so 66051
     * gives {0x00,0x01,0x02,0x03}.
     */
    public static final byte[] intToRegisters(int intval) {
        byte r[] = new byte[4];

        r[0] = (byte) ((intval >> 24) & 0xFF);
        r[1] = (byte) ((intval >> 16) & 0xFF);
        r[2] = (byte) ((intval >> 8) & 0xFF);
        r[3] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }
    /**
     * Inverse of registersToIntLF: the high 16 bits go to r[2],r[3] and the low 16 bits to
     * r[0],r[1].
     */
    public static final byte[] intToRegistersLF(int intval) {
        byte r[] = new byte[4];

        r[2] = (byte) ((intval >> 24) & 0xFF);
        r[3] = (byte) ((intval >> 16) & 0xFF);
        r[0] = (byte) ((intval >> 8) & 0xFF);
        r[1] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }
    /**
     * Fully little-endian, the inverse of registersToIntLF_swapBytes.
     */
    public static final byte[] intToRegistersLF_SwapBytes(int intval) {
        byte r[] = new byte[4];

        r[3] = (byte) ((intval >> 24) & 0xFF);
        r[2] = (byte) ((intval >> 16) & 0xFF);
        r[1] = (byte) ((intval >> 8) & 0xFF);
        r[0] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }

    /**
     * Inverse of registersToInt_swapBytes: the bytes of each 16-bit half are exchanged while the
     * halves stay in order.
     */
    public static final byte[] intToRegisters_SwapBytes(int intval) {
        byte r[] = new byte[4];

        r[1] = (byte) ((intval >> 24) & 0xFF);
        r[0] = (byte) ((intval >> 16) & 0xFF);
        r[3] = (byte) ((intval >> 8) & 0xFF);
        r[2] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }

    /**
     * Shifting the long operand reaches all 64 bits; the inverse of registersToLong.
     */
    public static final byte[] longToRegisters(long longval) {
        byte r[] = new byte[8];

        r[0] = (byte) ((longval >> 56) & 0xFF);
        r[1] = (byte) ((longval >> 48) & 0xFF);
        r[2] = (byte) ((longval >> 40) & 0xFF);
        r[3] = (byte) ((longval >> 32) & 0xFF);
        r[4] = (byte) ((longval >> 24) & 0xFF);
        r[5] = (byte) ((longval >> 16) & 0xFF);
        r[6] = (byte) ((longval >> 8) & 0xFF);
        r[7] = (byte) ((longval >> 0) & 0xFF);

        return r;
    }



    /**
     * Inverse of registersToLongLF: the most significant word lands in r[6],r[7] and the least in
     * r[0],r[1].
     */
    public static final byte[] longToRegistersLF(long longval) {
        byte r[] = new byte[8];

        r[6] = (byte) ((longval >> 56) & 0xFF);
        r[7] = (byte) ((longval >> 48) & 0xFF);
        r[4] = (byte) ((longval >> 40) & 0xFF);
        r[5] = (byte) ((longval >> 32) & 0xFF);
        r[2] = (byte) ((longval >> 24) & 0xFF);
        r[3] = (byte) ((longval >> 16) & 0xFF);
        r[0] = (byte) ((longval >> 8) & 0xFF);
        r[1] = (byte) ((longval >> 0) & 0xFF);

        return r;
    }

    /**
     * Fully little-endian, the inverse of registersToLongLF_swapBytes.
     */
    public static final byte[] longToRegistersLF_swapBytes(long longval) {
        byte r[] = new byte[8];

        r[7] = (byte) ((longval >> 56) & 0xFF);
        r[6] = (byte) ((longval >> 48) & 0xFF);
        r[5] = (byte) ((longval >> 40) & 0xFF);
        r[4] = (byte) ((longval >> 32) & 0xFF);
        r[3] = (byte) ((longval >> 24) & 0xFF);
        r[2] = (byte) ((longval >> 16) & 0xFF);
        r[1] = (byte) ((longval >> 8) & 0xFF);
        r[0] = (byte) ((longval >> 0) & 0xFF);

        return r;
    }

    /**
     * Inverse of registersToLong_swapBytes: words stay in order with their two bytes exchanged.
     */
    public static final byte[] longToRegisters_swapBytes(long longval) {
        byte r[] = new byte[8];

        r[1] = (byte) ((longval >> 56) & 0xFF);
        r[0] = (byte) ((longval >> 48) & 0xFF);
        r[3] = (byte) ((longval >> 40) & 0xFF);
        r[2] = (byte) ((longval >> 32) & 0xFF);
        r[5] = (byte) ((longval >> 24) & 0xFF);
        r[4] = (byte) ((longval >> 16) & 0xFF);
        r[7] = (byte) ((longval >> 8) & 0xFF);
        r[6] = (byte) ((longval >> 0) & 0xFF);

        return r;
    }


    /**
     * Inverse of registerToShort; -2 gives {0xFF,0xFE}.
     */
    public static final byte[] shortToRegister(short shortval) {
        byte r[] = new byte[2];

        r[0] = (byte) ((shortval >> 8) & 0xFF);
        r[1] = (byte) ((shortval >> 0) & 0xFF);

        return r;
    }

    /**
     * Inverse of registerToShort_swapBytes; -2 gives {0xFE,0xFF}.
     */
    public static final byte[] shortToRegister_swapBytes(short shortval) {
        byte r[] = new byte[2];

        r[1] = (byte) ((shortval >> 8) & 0xFF);
        r[0] = (byte) ((shortval >> 0) & 0xFF);

        return r;
    }

    /**
     * Keeps only the low 16 bits, so 65534 gives {0xFF,0xFE}, which registerToUnsignedShort reads
     * back exactly, while 70000 (0x11170) gives {0x11,0x70}.
     */
    public static final byte[] unsignedShortToRegister(int intval) {
        byte r[] = new byte[2];

        r[0] = (byte) ((intval >> 8) & 0xFF);
        r[1] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }

    /**
     * Same 16-bit truncation with the low byte first, the inverse of
     * registerToUnsignedShort_swapBytes.
     */
    public static final byte[] unsignedShortToRegister_swapBytes(int intval) {
        byte r[] = new byte[2];

        r[1] = (byte) ((intval >> 8) & 0xFF);
        r[0] = (byte) ((intval >> 0) & 0xFF);

        return r;
    }



}
