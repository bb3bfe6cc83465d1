/* Stand-in for the publisher's redeem server, which is not rebuilt. It listens on 127.0.0.1 and
 * takes a form POST of code and pwd; each code:password pair it was started with is redeemable
 * once. It answers {"errCode":..., "errMsg":...}, errCode "0" for a redeemed pair.
 * By hand: java -cp target/classes redeem.RedeemServer PORT CODE:PASSWORD... */
package redeem;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RedeemServer {
    private final Map<String, String> mPasswords = new HashMap<>();
    private final Set<String> mUsed = new HashSet<>();
    private final HttpServer mServer;

    /** Port 0 takes a free one. */
    public RedeemServer(int port, String... pairs) throws IOException {
        for (String pair : pairs) {
            String[] parts = pair.split(":", 2);
            mPasswords.put(parts[0], parts[1]);
        }
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/redeem", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                String[] parts = field.split("=", 2);
                if (parts.length == 2) form.put(parts[0], URLDecoder.decode(parts[1], StandardCharsets.UTF_8));
            }
            byte[] answer = redeem(form.get("code"), form.get("pwd")).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        mServer.start();
    }

    private synchronized String redeem(String code, String pwd) {
        if (code == null || pwd == null || !pwd.equals(mPasswords.get(code))) return answer("1", "unknown code or password");
        if (!mUsed.add(code)) return answer("2", "code already redeemed");
        return answer("0", "ok");
    }

    private static String answer(String errCode, String errMsg) {
        return "{\"errCode\":\"" + errCode + "\",\"errMsg\":\"" + errMsg + "\"}";
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String[] pairs = new String[args.length - 1];
        System.arraycopy(args, 1, pairs, 0, pairs.length);
        System.out.println("redeem server on 127.0.0.1:" + new RedeemServer(Integer.parseInt(args[0]), pairs).getPort());
    }
}
