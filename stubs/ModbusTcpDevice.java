/*
 * Stand-in for a Modbus TCP device (a PLC or a gateway), for trying the app's connection test here.
 * It is not part of the app. It listens on 127.0.0.1 and keeps holding registers in memory for the
 * unit IDs it is given; it answers function 03 (read holding registers) from them, and answers a
 * Modbus exception for a unit or a function that it does not have, or for registers out of range.
 *
 * Start: java stubs/ModbusTcpDevice.java PORT UNIT[=V0,V1,...] [UNIT[=...] ...]
 * Example: java stubs/ModbusTcpDevice.java 1502 1=1234,7 2   (unit 2 gets 16 registers of 0)
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

public class ModbusTcpDevice {
    static final int EXCEPTION_ILLEGAL_FUNCTION = 1;
    static final int EXCEPTION_ILLEGAL_ADDRESS = 2;
    static final int EXCEPTION_TARGET_FAILED = 0x0B;
    static final Map<Integer, int[]> units = new HashMap<>();

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: java stubs/ModbusTcpDevice.java PORT UNIT[=V0,V1,...] ...");
            System.exit(2);
        }
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split("=", 2);
            int[] registers = new int[16];
            if (parts.length == 2) {
                String[] values = parts[1].split(",");
                registers = new int[Math.max(16, values.length)];
                for (int r = 0; r < values.length; r++) registers[r] = Integer.parseInt(values[r].trim()) & 0xFFFF;
            }
            units.put(Integer.parseInt(parts[0]), registers);
        }
        ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
        System.out.println("Modbus TCP device listening on 127.0.0.1:" + server.getLocalPort() + ", units " + units.keySet());
        while (true) {
            final Socket socket = server.accept();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }).start();
        }
    }

    static void serve(Socket socket) {
        try (Socket s = socket) {
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] header = new byte[7];
                in.readFully(header);
                int length = ((header[4] & 0xFF) << 8) | (header[5] & 0xFF);
                byte[] pdu = new byte[length - 1];
                in.readFully(pdu);
                out.write(answer(header, pdu));
                out.flush();
            }
        } catch (IOException closed) {
            // the client closed the connection
        }
    }

    /** The whole answer frame: the request's MBAP header with a new length, then the answer PDU. */
    static byte[] answer(byte[] header, byte[] pdu) {
        int unit = header[6] & 0xFF;
        int function = pdu.length > 0 ? pdu[0] & 0xFF : 0;
        int[] registers = units.get(unit);
        byte[] body;
        if (registers == null) body = new byte[]{(byte) (function | 0x80), EXCEPTION_TARGET_FAILED};
        else if (function != 3 || pdu.length < 5) body = new byte[]{(byte) (function | 0x80), EXCEPTION_ILLEGAL_FUNCTION};
        else {
            int address = ((pdu[1] & 0xFF) << 8) | (pdu[2] & 0xFF);
            int count = ((pdu[3] & 0xFF) << 8) | (pdu[4] & 0xFF);
            if (count < 1 || count > 125 || address + count > registers.length) {
                body = new byte[]{(byte) (function | 0x80), EXCEPTION_ILLEGAL_ADDRESS};
            } else {
                body = new byte[2 + count * 2];
                body[0] = 3;
                body[1] = (byte) (count * 2);
                for (int i = 0; i < count; i++) {
                    body[2 + i * 2] = (byte) (registers[address + i] >> 8);
                    body[3 + i * 2] = (byte) registers[address + i];
                }
            }
        }
        byte[] frame = new byte[7 + body.length];
        System.arraycopy(header, 0, frame, 0, 4);
        frame[4] = (byte) ((body.length + 1) >> 8);
        frame[5] = (byte) (body.length + 1);
        frame[6] = (byte) unit;
        System.arraycopy(body, 0, frame, 7, body.length);
        return frame;
    }
}
