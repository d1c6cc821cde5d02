package platform_adapter;

import android.os.NetworkOnMainThreadException;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Plain TCP link with the same return rules as BluetoothAdapter: ErrorCodes values on failure,
 * byte counts from the send and receive methods.
 */
public class NetworkAdapter
{
    //Constructor
    public NetworkAdapter(){}

    public int Connect( String ipAddress, int port, int timeout )
    {
        Log.i("QUAVILIN_NetworkAdapter", "Connect");

        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
        // Each call closes and replaces any previous socket. The timeout is in milliseconds, as
        // Socket.connect takes it.
        if (socket != null)
            Disconnect();
        socket = new Socket();
        InetSocketAddress sockaddr = new InetSocketAddress( ipAddress, port );

        Log.i("QUAVILIN_NetworkAdapter", "Connect with IP=" + ipAddress );

        try
        {
            socket.connect( sockaddr, timeout );
        }
        catch(Exception ex)
        {
            Log.e("QUAVILIN_NetworkAdapter", ex.toString());

            // Android throws NetworkOnMainThreadException for network I/O on the UI thread, so
            // Connect must run on a background thread. Other exception types fall through to the
            // stream setup.
            if((ex instanceof NetworkOnMainThreadException) || ex instanceof IOException)
            {
                return result;
            }
        }

        try
        {
            ostream = new DataOutputStream(socket.getOutputStream());
        }
        catch (IOException ioe)
        {
            Log.e("QUAVILIN_NetworkAdapter", ioe.toString());
            return result;
        }

        try
        {
            istream = new DataInputStream(socket.getInputStream());
        }
        catch (IOException ioe)
        {
            Log.e("QUAVILIN_NetworkAdapter", ioe.toString());
            return result;
        }

        result = ErrorCodes.RESULT_SUCCESS;

        return result;
    }//end Connect



    /**
     * Connect must have run first, since socket is only assigned there.
     */
    public int Disconnect()
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;

        try
        {
            socket.close();
            result = ErrorCodes.RESULT_SUCCESS;
        }
        catch (IOException ioe) { }

        return result;
    }//end Disconnect



    public int SendByte( byte data )
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;

        try
        {
            ostream.write(data);
            result = 1;
        }
        catch (IOException ioe) { }

        return result;
    }



    public int Send( byte sendData[] )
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


        result = sendData.length;

        return result;
    }//end Send


    public int Receive()
    {
        int result = ErrorCodes.RESULT_ERROR_IO_COMMUNICATION;
        int bytesAvailable = 0;

        try
        {
            // Same read pattern as BluetoothAdapter.Receive: block for one byte, wait 10 ms, then
            // append what is buffered. With 3 bytes available the result is 4.
            byte data = istream.readByte();
            //try to sleep, to give ourselves time for all data coming
            Thread.sleep(10);

            bytesAvailable = istream.available();
            //copy the read data to a byte array for later processing
            recvdData = new byte[bytesAvailable+1];
            recvdData[0]= data;

            if ( bytesAvailable > 0 )
                 istream.read(recvdData,1,bytesAvailable);

            result = bytesAvailable+1;
        }
        catch(Exception e)
        {
            // An interrupt is kept for the caller, and a call before Connect says so.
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
        return recvdData;
    }//end GetReceivedData

    //Private member vars
    private Socket socket;
    private DataOutputStream ostream;
    private DataInputStream istream;
    private byte[] recvdData;
}//end class
