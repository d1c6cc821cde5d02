/*
 * Wraps an Android Bluetooth RFCOMM link to a bonded device and returns ErrorCodes values instead
 * of throwing. Connect picks the device, closes any old socket, opens the data streams and then
 * connects. SendByte, Send and Receive use those streams, and Receive keeps its bytes for
 * GetReceivedData. All methods share the socket, stream and buffer fields, and nothing here
 * synchronizes access to them.
 */
package platform_adapter;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothAdapter
{
    //Constructor
    public BluetoothAdapter(){}

    public int Connect()
    {
        Log.i("Connect...", "BluetoothAdapter");

        int result = ErrorCodes.RESULT_SUCCESS;
        Boolean found = false;

        android.bluetooth.BluetoothAdapter btAdapter = android.bluetooth.BluetoothAdapter.getDefaultAdapter();

        if(btAdapter == null)
        {
            //Device does not support Bluetooth
            return ErrorCodes.RESULT_ERROR_NOT_AVAILABLE;
        }

        Set<BluetoothDevice> list = null;
        list = btAdapter.getBondedDevices();

        // Only the first device the set yields is used, and a Set has no defined order, so with
        // several bonded devices the choice is not fixed.
        for (BluetoothDevice device : list)
        {
            ourDevice = device;
            Log.i("Bluetooth Name:", ourDevice.getName());
            found = true;
            break;
        }

        if (found)
        {
            UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

            // Any previous socket is closed before it is replaced.
            Disconnect();
            try
            {
                socket = ourDevice.createRfcommSocketToServiceRecord(uuid);
            }
            catch (IOException ioe)
            {
                Log.e("Connect:", "Socket Create error");
                result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
                return result;
            }

            try
            {
                // The streams are taken before socket.connect, so after a failed connect they
                // still refer to the new socket.
                ostream = new DataOutputStream(socket.getOutputStream());
            }
            catch (IOException ioe)
            {
                    Log.e("Connect:", "Data Output Stream error");
                    result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
                    return result;
            }

            try
            {
                istream = new DataInputStream(socket.getInputStream());
            }
            catch (IOException ioe)
            {
                Log.e("Connect:", "Data Input Stream error");
                result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
                return result;
            }

            try
            {
                // connect blocks until the link is up or fails; a failure returns early without
                // closing the socket, and the next Connect's Disconnect closes it.
                socket.connect();
            }
            catch (IOException ioe)
            {
                Log.e("Connect:", "connect error");
                result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
                return result;
            }
        }
        else
        {
            Log.e("Connect:", "device not paired");
            // With no bonded device nothing is opened, and the previous socket and streams are
            // left as they were.
            result = ErrorCodes.RESULT_ERROR_NOT_PAIRED;
        }

        return result;
    }


    public int Disconnect()
    {
        Log.i("Disconnect...", "BluetoothAdapter");

        // Starts as a failure code and becomes RESULT_SUCCESS once close has not thrown, which
        // includes the case where there was no socket at all.
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;

        try
        {
            if(socket != null)
            {
                socket.close();
            }

            result = ErrorCodes.RESULT_SUCCESS;
        }
        catch (IOException ioe) { }

        return  result;

    }

    public int SendByte( byte data  )
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;

        try
        {
            ostream.write(data);

            // On success it returns 1, the number of bytes written, rather than RESULT_SUCCESS;
            // the second catch turns a null stream before Connect into the I/O error code.
            result = 1;
        }
        catch (IOException ioe) { }
        catch (Exception e) { }

        return result;
    }

    public int Send( byte sendData[]  )
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;

        try
        {
            ostream.write(sendData);
        }
        catch (IOException ioe)
        {
            return result;
        }
        catch (Exception e)
        {
            return result;
        }

        // The result is the byte count, so a 4-byte array returns 4, and an empty array returns 0,
        // the same value as RESULT_SUCCESS.
        result = sendData.length;

        return result;
    }

    public int Receive()
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
        int bytesAvailable = 0;

        try
        {
            // readByte blocks until a byte arrives, and at end of stream it throws, so a
            // successful Receive always reports at least 1 byte.
            byte data = istream.readByte();
            //try to sleep, to give ourselves time for all data coming
            Thread.sleep(10);
            // available counts only bytes that have already arrived, which is why the sleep comes
            // first; 1 byte read plus 5 available gives a 6-byte buffer and a result of 6.
            bytesAvailable = istream.available();

            //copy the read data to a byte array for later processing
            recvdData = new byte[bytesAvailable+1];
            recvdData[0]= data;
            if ( bytesAvailable > 0 )
                istream.read(recvdData,1,bytesAvailable);

            // A failure returns RESULT_ERROR_IO_COMMUNICATION, or RESULT_ERROR_NOT_CONNECTED before
            // Connect, and GetReceivedData may then hold the previous or a partly filled buffer.
            result = bytesAvailable+1;
        }
        catch(Exception e)
        {
            // An interrupt is kept for the caller.
            if (e instanceof InterruptedException)
                Thread.currentThread().interrupt();
            else if (istream == null)
                result = ErrorCodes.RESULT_ERROR_NOT_CONNECTED;
        }
        return result;
    }//end Receive

    //get's the data read from a Receive() function call
    public byte[] GetReceivedData()
    {
        // Returns the same array that Receive stored, and null until a Receive has created one.
        return recvdData;
    }

    //Private member vars
    private BluetoothSocket socket;
    private BluetoothDevice ourDevice;
    private DataOutputStream ostream;
    private DataInputStream istream;

    private byte[] recvdData;
}//end class
