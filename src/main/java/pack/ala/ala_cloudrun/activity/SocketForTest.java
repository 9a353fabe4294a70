/*
 * Opens a TCP connection on a background thread and keeps reading lines from the server, parsing
 * the text between the first '{' and the last '}' of each line as JSON. The connecting thread
 * stores the socket, writer and reader in volatile fields. onDestroy then uses them on another
 * thread to write a JSON object and close the writer, reader and socket, in that order.
 */
package pack.ala.ala_cloudrun.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.Socket;

import org.json.JSONObject;

import pack.ala.ala_cloudrun.R;

public class SocketForTest extends AppCompatActivity{
    /**
     * volatile so the thread started in onDestroy sees the values written by the connecting
     * thread.
     */
    private volatile Socket clientSocket;
    private Thread thread;
    private volatile BufferedWriter bw;
    private volatile BufferedReader br;
    private String line=null;
    private JSONObject json_write,json_read;
    private TextView tvMessage;
    private EditText etSendMessage;
    private Button btnSend;
    static Thread receive,sent;
    static Socket socket;

    private void findViews(){
        btnSend = findViewById(R.id.btn_send);
        etSendMessage = findViewById(R.id.et_send_message);
        tvMessage = findViewById(R.id.tv_message);
        btnSend.setOnClickListener(sendClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_socket_for_test);
        findViews();
        // Networking cannot run on the main thread, so connecting and reading happen on this
        // thread.
        thread = new Thread(connection);// 開啟Thread
        thread.start();
    }

    private Runnable connection =new  Runnable() {
        public void run() {
            try {
                // The host comes from a string resource; the port is fixed.
                InetAddress serverIp = InetAddress.getByName(getString(R.string.socket_test_host));//output your Computer IP
                int serverPort = 5556;//output your Computer Port
                clientSocket = new Socket(serverIp, serverPort);// 連接Server端
                bw = new BufferedWriter(new OutputStreamWriter(clientSocket.getOutputStream()));
                br = new BufferedReader(new InputStreamReader(clientSocket.getInputStream()));
                // isConnected stays true after a successful connect even once the peer closes, so
                // the null check below is what ends the loop.
                while(clientSocket.isConnected()){// 當連接後
                    line=br.readLine();// 取得從Server端發來的資料
                    if(line!=null){
                        // Keeps the text from the first '{' through the last '}', so "data {"a":1}
                        // end" becomes {"a":1}. A line without '{' makes indexOf return -1 and
                        // substring throw, which ends the loop through the catch.
                        line=line.substring(line.indexOf("{"),line.lastIndexOf("}")+1);
                        // Each parse replaces json_read, so only the latest message is kept.
                        json_read = new JSONObject(line);
                    } else {
                        // end of stream: the server closed the connection
                        break;
                    } // end if
                } // end while
            } catch (Exception e) {
                // Any failure in host lookup, connecting, reading or parsing is logged and closes
                // the activity.
                e.printStackTrace();
                Log.e("text","Socket連線="+e.toString());
                finish();
            } // end try/catch
        } // end run
    }; // end Runnable

    private View.OnClickListener sendClickListener = new View.OnClickListener() {
        public void onClick(View v) {

        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The message is sent and the connection closed off the main thread, where Android
        // forbids network calls. If the connection never opened, bw is null; the resulting
        // exception is caught and logged.
        new Thread(new Runnable() {
            public void run() {
                try {
                    json_write = new JSONObject();
                    // The object {"key":"value"} is sent as one newline-terminated line before the
                    // streams and socket are closed.
                    json_write.put("key","value");
                    Log.i("text","onDestroy()="+json_write+"\n");
                    bw.write(json_write+"\n");
                    bw.flush();
                    bw.close();
                    br.close();
                    clientSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("text","onDestroy()="+e.toString());
                }
            }
        }).start();
    }
}
