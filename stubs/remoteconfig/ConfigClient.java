// Stand-in for the remote config client. It posts the request's fields as JSON to the config server
// named by the system property "remoteconfig.url" (default DEFAULT_URL, on this machine), off the
// main thread, and answers on the main thread: onResponse with the body for HTTP 200, onFailure
// otherwise (a refused connection included).
package remoteconfig;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;
import remoteconfig.exception.ConfigException;

public class ConfigClient {
    public static final String URL_PROPERTY = "remoteconfig.url";
    public static final String DEFAULT_URL = "http://localhost:8787/remoteconfig";
    private static final String TAG = "ConfigClient";

    public interface RequestListener {
        void onFailure(String msg, int resultCode);

        void onResponse(String message);
    }

    private final String body;

    private ConfigClient(String body) {
        this.body = body;
    }

    public void request(RequestListener listener) throws ConfigException {
        URL url;
        try {
            url = new URL(System.getProperty(URL_PROPERTY, DEFAULT_URL));
        } catch (MalformedURLException e) {
            throw new ConfigException(e.getMessage());
        }
        Handler main = new Handler(Looper.getMainLooper());
        Log.i(TAG, "request " + url + " " + body);
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    String response = read(connection.getInputStream());
                    main.post(() -> listener.onResponse(response));
                } else {
                    main.post(() -> listener.onFailure("HTTP " + code, code));
                }
                connection.disconnect();
            } catch (IOException e) {
                Log.i(TAG, "request failed: " + e);
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage()), -1));
            }
        }, TAG).start();
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            input.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    public static void reportConfig(Context context, int functionId, int[] configIds, int[] abTestIds, int[] filterIds) {
        Log.i(TAG, "report functionId=" + functionId + " configIds=" + Arrays.toString(configIds)
                + " abTestIds=" + Arrays.toString(abTestIds) + " filterIds=" + Arrays.toString(filterIds));
    }

    public static class Builder {
        public enum ProductType { TEST, MAIN_PACKAGE }

        private final Map<String, Object> fields = new LinkedHashMap<>();

        private Builder set(String name, Object value) {
            fields.put(name, value);
            return this;
        }

        public Builder setConfigIds(int[] configIds) {
            return set("config_ids", configIds);
        }

        public Builder setCid(int cid) {
            return set("cid", cid);
        }

        public Builder setFunctionId(int functionId) {
            return set("function_id", functionId);
        }

        public Builder setVersionCode(int versionCode) {
            return set("version_code", versionCode);
        }

        public Builder setChannel(String channel) {
            return set("channel", channel);
        }

        public Builder setBuyChannel(String buyChannel) {
            return set("buy_channel", buyChannel);
        }

        public Builder setUserType(String userType) {
            return set("user_type", userType);
        }

        public Builder setProductType(ProductType productType) {
            return set("product_type", productType.name());
        }

        public Builder setCDays(int cDays) {
            return set("cdays", cDays);
        }

        public Builder setInstallType(int installType) {
            return set("install_type", installType);
        }

        public Builder setVersionName(String versionName) {
            return set("version_name", versionName);
        }

        public Builder setForceUpdate(boolean forceUpdate) {
            return set("force_update", forceUpdate);
        }

        public ConfigClient build(Context context) {
            return new ConfigClient(new JSONObject(fields).toString());
        }
    }
}
