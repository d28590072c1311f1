/*
 * Builds the Retrofit service used for REST calls. The constructor reads the session token once
 * and builds an OkHttp client. The client's interceptor adds an X-AUTH-TOKEN header to every
 * request, and its TLS setup comes from SslSocketHelper using the certificate text held in this
 * class. Retrofit is then bound to the given base URL with Gson conversion and RxJava call
 * adapters. The header value is fixed when the client is built, so picking up a new token needs a
 * new instance.
 */
package lighthouse.nz.com.lighthouseeducator.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import lighthouse.nz.com.lighthouseeducator.R;
import lighthouse.nz.com.lighthouseeducator.app.App;
import lighthouse.nz.com.lighthouseeducator.rest.service.LhService;
import lighthouse.nz.com.lighthouseeducator.rest.service.SslSocketHelper;
import lighthouse.nz.com.lighthouseeducator.util.UserSession;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class LhApiClient {
    private LhService service;
    /**
     * PEM-encoded certificate text, turned into the single input stream handed to SslSocketHelper.
     * Its line breaks and BEGIN/END markers are part of the format and must stay intact.
     */
    private String certificate =
            "-----BEGIN CERTIFICATE-----\n" +
                    "MIIDHTCCAgWgAwIBAgIJAI7bGHKfFaCRMA0GCSqGSIb3DQEBBQUAMCUxIzAhBgNV\n" +
                    "BAMMGmFwaS5saWdodGhvdXNlYXRob21lLmNvLm56MB4XDTE1MDQwMTAwMDExNVoX\n" +
                    "DTI1MDMyOTAwMDExNVowJTEjMCEGA1UEAwwaYXBpLmxpZ2h0aG91c2VhdGhvbWUu\n" +
                    "Y28ubnowggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQDD/Yk335RxmqWj\n" +
                    "Mukk++JRVhzh2Fbf10JtPlGY8qXl9xqrMeNkrUzbDUZ7cC5T6fjaYpn3gJMRCZpi\n" +
                    "RPX0PfC2h0fI/5LEp3acLiCbZw/8bnxRZENQxph59xN4Nl3HF7BRzBMdy4RnmgrZ\n" +
                    "WPZfc6oxAQUrEYt1tHHrtULI/h/wwOevox0w9c4jP3TW/ZE/v0qrWv6FXNVHcVXw\n" +
                    "x9M/1g2N0Xl/dHPIXHl5sTdsxVZRWAfURJGDxfkHcXAChxFcYJ00NxOMLb/l8ORt\n" +
                    "MX+/xP2EL+ZuDMpVHlIz3heH5QYBuEAVgTQYheBfqrFq6NkuW9PCtPa1w9M3gmao\n" +
                    "41Qh3IbLAgMBAAGjUDBOMB0GA1UdDgQWBBS6LZDjzVYzUiRevA/ceksPD99OeDAf\n" +
                    "BgNVHSMEGDAWgBS6LZDjzVYzUiRevA/ceksPD99OeDAMBgNVHRMEBTADAQH/MA0G\n" +
                    "CSqGSIb3DQEBBQUAA4IBAQB/QXV+ltRmyJgOrxJkZ/cMojjvRaE0KQOnTA8tDJ4C\n" +
                    "2krkiIgl8yODQIzM6kCNny+Eubxnadix3/L7cNGlqeQyI42J+kXmzZdegKp3k4+s\n" +
                    "7TOYFibjqOOpuMefzWtT7u7mixvaxizWeQ5GX2QD2sLdCM87VdV0ZGcsXZAGErVM\n" +
                    "4jfqYklXZx+O6QYZafOVFABvwXihSQwb5VjksjkMiUkd/pYtgZ1uTfmLl73qkDTG\n" +
                    "xrF9+I+Fpoz3twrJmD4HMbobl29K06RcVTtyuIaNHhIeCy/JSrjUpWdPPHbFBoXV\n" +
                    "wstiD/hxaRrLepNwIlK2TPNb+QkkiaxUtJm/tILWOO6Q\n" +
                    "-----END CERTIFICATE-----";
    /**
     * Copied from UserSession in the constructor and read by the interceptor on every request. It
     * is never null once construction finishes.
     */
    private String authToken;

    /**
     * Returns the proxy created at the end of the constructor, the same instance for the life of
     * this client.
     */
    public LhService getService() {
        return service;
    }

    public LhApiClient(String baseUrl) {
        Gson gson = new GsonBuilder().create();
        authToken = UserSession.getInstance().getToken();
        // OkHttp rejects a null header value, so a missing session token becomes an empty string
        // and the header is still sent, just empty.
        if (authToken == null){
            authToken = "";
        }
        int certResourceId = R.raw.apilighthouseathome;
        String server = App.primaryHost;
        String server2 = App.secondaryHost;
        String[] hosts = new String[]{server, server2};
        List<InputStream> certStreams = new ArrayList<>();

        // Only the embedded certificate is trusted
        certStreams.add(new ByteArrayInputStream(certificate.getBytes()));

        // The returned config carries a socket factory and its matching trust manager. OkHttp
        // takes them as a pair so that server certificates are checked against the same trust
        // material the factory uses.
        SslSocketHelper.SslConfig sslConfig = SslSocketHelper.createSslConfig(certStreams.toArray(new InputStream[certStreams.size()]), null, null);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(
                        new Interceptor() {
                            @Override
                            public Response intercept(Chain chain) throws IOException {
                                Request original = chain.request();

                                HttpUrl.Builder urlBuilder = original.url().newBuilder();

                                // The URL is rebuilt unchanged and the method and body are copied.
                                // addHeader appends rather than replaces, so a request that
                                // already carries X-AUTH-TOKEN would end up with two values.
                                Request.Builder requestBuilder = original.newBuilder()
                                        .url(urlBuilder.build())
                                        .method(original.method(),original.body())
                                        .addHeader("X-AUTH-TOKEN", authToken);

                                Request request = requestBuilder.build();
                                return chain.proceed(request);
                            }
                        }
                )
                .sslSocketFactory(sslConfig.socketFactory,sslConfig.trustManager)
                .build();
        // Retrofit requires the base URL to end with a slash, and relative paths in LhService
        // resolve against it. The RxJava adapter lets service methods return RxJava types instead
        // of Call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
        service = retrofit.create(LhService.class);
    }
}
