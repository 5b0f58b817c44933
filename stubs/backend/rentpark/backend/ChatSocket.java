// Stand-in for the app's chat server (Urls.SOCKET_URL): a socket.io server whose "message" event stores the user's message in the backend's state.
package rentpark.backend;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOServer;

import org.json.JSONObject;

import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import rentpark.backend.BackendServer.Refused;
import rentpark.backend.BackendServer.Request;

/**
 * "message" {id, token, booking_id, host_id, provider_id, message} from a signed-in user is stored
 * as that user's "up" message to the provider; the answer (the ack) is the envelope as a JSON string,
 * with the stored message as data, so bookings_chat_details and bookings_inbox show it from then on.
 */
public class ChatSocket {

    /** Serves the chat socket for the backend on a free port of 127.0.0.1; returns its URL. */
    public static String start(BackendServer backend) throws Exception {
        int port;
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        SocketIOServer io = new SocketIOServer(config);
        io.addEventListener("message", Map.class, (client, data, ack) -> ack.sendAckData(store(backend, data).toString()));
        io.start();
        String url = "http://127.0.0.1:" + port + "/";
        backend.setChatSocketUrl(url);
        return url;
    }

    private static JSONObject store(BackendServer backend, Map<?, ?> data) throws Exception {
        Map<String, String> fields = new HashMap<>();
        data.forEach((key, value) -> fields.put(String.valueOf(key), String.valueOf(value)));
        Request r = new Request(fields);
        synchronized (backend) {
            try {
                r.user = backend.authenticate(r);
                if (backend.byId("providers", r.num("provider_id")) == null)
                    throw new Refused("This provider does not exist");
                return BackendServer.ok("Sent", backend.addChatMessage(r.userId(), r.num("provider_id"), r.num("host_id"),
                        r.num("booking_id"), "up", r.need("message", "A message")));
            } catch (Refused refused) {
                return new JSONObject().put("success", false).put("error", refused.getMessage()).put("error_code", refused.code);
            }
        }
    }
}
