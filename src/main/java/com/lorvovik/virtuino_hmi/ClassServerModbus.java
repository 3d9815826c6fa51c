/*
 * Sends one Modbus TCP read on a background AsyncTask and returns a one-line or multi-line text
 * result to the delegate on the main thread. doInBackground connects with a timeout, sends a fixed
 * 12-byte request, reads the 6-byte MBAP header, then reads exactly as many bytes as its length
 * field gives. Exceptions are turned into text in the catch blocks instead of being thrown. A
 * caller starts the task through AsyncTask's execute.
 */
package com.lorvovik.virtuino_hmi;

import android.content.Context;
import android.os.AsyncTask;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

/**
 * Only a holder for the nested test task.
 */
public class ClassServerModbus {

    /**
     * Tests the connection to one unit of a Modbus TCP server: it reads holding register 0
     * (function 03, one register) and hands the main thread a readable result. Every failure text
     * contains "Error".
     */
    public static class HttpRequestAsyncTaskCommandTest extends AsyncTask<Void, Void, String> {
        /**
         * In milliseconds; it is used both as the connect timeout and as the read timeout.
         */
        static final int TIMEOUT = 3000;
        String ip;
        int port;
        int unitID;
        AsyncResponse delegate;

        /**
         * The context argument is not stored.
         */
        public HttpRequestAsyncTaskCommandTest(Context context, String ip, int port, int unitID, AsyncResponse delegate) {
            this.ip = ip;
            this.port = port;
            this.unitID = unitID;
            this.delegate = delegate;
        }

        @Override
        protected String doInBackground(Void... params) {
            // MBAP header: transaction 1, protocol 0, length 6, unit; then the PDU: function 03,
            // address 0, quantity 1.
            byte[] request = {0, 1, 0, 0, 0, 6, (byte) unitID, ModbusUtil.MODBUS_FUNCTION_03, 0, 0, 0, 1};
            // try-with-resources closes the socket on every return and exception path.
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(ip, port), TIMEOUT);
                // Without a read timeout, readFully could wait forever on a silent server; with
                // it, a stall ends in SocketTimeoutException.
                socket.setSoTimeout(TIMEOUT);
                socket.getOutputStream().write(request);
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // Transaction id, protocol id and length. Bytes 4 and 5 count what follows: the
                // unit byte plus the PDU.
                byte[] header = new byte[6];
                in.readFully(header);
                // For a normal answer to this request the length is 5: unit, 03, byte count 2, and
                // two data bytes. A length of 0 gives an empty array, which then fails the
                // short-answer check.
                byte[] pdu = new byte[ModbusUtil.registerToUnsignedShort(new byte[]{header[4], header[5]})];
                in.readFully(pdu);
                // pdu: unit, function, then the byte count and the data, or the exception code.
                if (pdu.length >= 3 && (pdu[1] & 0x80) != 0)
                    return "Error: Modbus exception " + (pdu[2] & 0xff) + " from unit " + (pdu[0] & 0xff);
                // A normal answer needs five bytes (unit, function, count and two data bytes);
                // anything shorter is reported in hex.
                if (pdu.length < 5) return "Error: short answer: " + ModbusUtil.toHex(pdu);
                // pdu[3] and pdu[4] are the data bytes of register 0, decoded as an unsigned word.
                double value = ModbusUtil.getValueByRegisterType(new byte[]{pdu[3], pdu[4]}, ModbusUtil.REGISTER_FORMAT_UNSIGNED_WORD, 0);
                // & 0xff shows unit 255 as 255, not -1. The cast to long drops any fraction before
                // printing.
                return "Unit ID: " + (pdu[0] & 0xff) + "\nRegister 0: " + (long) value + "\nResponse: " + ModbusUtil.toHex(pdu);
            } catch (ConnectException e) {
                // Java requires these subclass catches to come before IOException.
                // SocketTimeoutException covers both a connect timeout and a read timeout.
                return "Error: connection refused: " + ip + ":" + port;
            } catch (SocketTimeoutException e) {
                return "Error: timeout: " + ip + ":" + port;
            } catch (EOFException e) {
                // Raised by readFully when the server closes before the header or the PDU is
                // complete.
                return "Error: short answer";
            } catch (IOException | IllegalArgumentException e) {
                return "Error: " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String output) {
            // AsyncTask runs this on the main thread, so the delegate may update views.
            if (delegate != null) delegate.processFinish(output);
        }

        public interface AsyncResponse {
            void processFinish(String output);
        }
    }
}
