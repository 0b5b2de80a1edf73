/*
 * Part of the stand-ins in stubs/ (not of the app): the stand-ins' settings, the class-path resource
 * standin.properties, and the one call that stand-ins make to the stand-in server's own hooks.
 */
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;

public final class StandinSettings {
    private StandinSettings() {
    }

    /** The settings of standin.properties, read anew on each call. */
    public static Properties load() {
        Properties p = new Properties();
        try (InputStream in = StandinSettings.class.getClassLoader().getResourceAsStream("standin.properties")) {
            if (in != null) {
                p.load(new InputStreamReader(in, "UTF-8"));
            }
        } catch (IOException ignored) {
        }
        return p;
    }

    /** The stand-in server's address, e.g. http://127.0.0.1:18080/ */
    public static String server() {
        Properties p = load();
        return "http://" + p.getProperty("server.host") + ":" + p.getProperty("server.port") + "/";
    }

    /** What a payment service would do: tells the stand-in server that the order is paid; true if it took it. */
    public static boolean notifyPaid(String order) {
        if (order == null) {
            return false;
        }
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + "standin/pay/paid").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("order=" + URLEncoder.encode(order, "UTF-8")).getBytes("UTF-8"));
            }
            return c.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            return false;
        }
    }
}
