package com.ibm.jsw.taglib;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;

import org.eclipse.jetty.annotations.AnnotationConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.JettyWebXmlConfiguration;
import org.eclipse.jetty.webapp.MetaInfConfiguration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;
import org.junit.Before;
import org.junit.BeforeClass;

/**
 * Renders the test pages of src/test/webapp, and the example under /example, in an embedded Jetty,
 * which finds the tags through the descriptor in the library's jar as a container does; under
 * /pooled the test pages run again with tag pooling on. One browser session at a time.
 */
public abstract class Pages {

    private static Server server;

    /** Starts the container once. */
    @BeforeClass
    public static synchronized void start() throws Exception {
        // The server is shared by every test class in the JVM. Port 0 takes a free port, which is
        // read back from getURI.
        if (server != null) return;
        server = new Server(0);
        WebAppContext pooled = webApp("src/test/webapp", "/pooled");
        // The same pages, under a descriptor of their own, which the class comment ties to tag
        // pooling.
        pooled.setDescriptor("src/test/pooled-web.xml");
        server.setHandler(new ContextHandlerCollection(webApp("src/test/webapp", "/"), webApp("example", "/example"), pooled));
        server.start();
    }

    private static WebAppContext webApp(String folder, String contextPath) {
        WebAppContext context = new WebAppContext(folder, contextPath);
        // Only jars matching this pattern are scanned, so the tags come from the descriptor in the
        // library's jar, as in a real container.
        context.setAttribute("org.eclipse.jetty.server.webapp.ContainerIncludeJarPattern", ".*/jsw-taglib-[^/]*\\.jar$");
        context.setConfigurations(new Configuration[] {new WebInfConfiguration(), new WebXmlConfiguration(),
            new MetaInfConfiguration(), new AnnotationConfiguration(), new JettyWebXmlConfiguration()});
        return context;
    }

    /** Forgets the session's cookie, so each test and each call of this starts a new session. */
    @Before
    public void newSession() {
        // HttpURLConnection keeps cookies through the default CookieHandler, so calls within one
        // test share a session.
        CookieHandler.setDefault(new CookieManager());
    }

    /** What a test page prints after "result=". */
    static String result(String page) {
        // 7 is the length of "result=".
        return page.substring(page.indexOf("result=") + 7).trim();
    }

    static void assertHas(String page, String... parts) {
        for (String part : parts) assertTrue(part + "\n---\n" + page, page.contains(part));
    }

    public static String get(String pathAndQuery) throws Exception {
        return request(pathAndQuery, null, null);
    }

    public static String get(String pathAndQuery, String language) throws Exception {
        return request(pathAndQuery, null, language);
    }

    public static String post(String path, String form) throws Exception {
        return request(path, form, null);
    }

    private static String request(String pathAndQuery, String form, String language) throws Exception {
        URL url = new URL("http://localhost:" + server.getURI().getPort() + "/" + pathAndQuery);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (language != null) connection.setRequestProperty("Accept-Language", language);
        if (form != null) {
            connection.setDoOutput(true);
            // The charset lets UTF-8 text such as "Ann Ås" arrive intact.
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
        }
        int status = connection.getResponseCode();
        // From status 400 up the body comes on the error stream, and the status is prefixed so
        // tests can look for "HTTP 500".
        try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            String page = readAll(in);
            return status < 400 ? page : "HTTP " + status + "\n" + page;
        }
    }

    /** The whole response, status line and headers included, to a request with no User-Agent. */
    public static String getWithoutUserAgent(String path) throws Exception {
        try (Socket socket = new Socket("localhost", server.getURI().getPort())) {
            // HTTP/1.0 makes the server close after answering, which ends readAll. No Host or
            // User-Agent header is sent.
            socket.getOutputStream().write(("GET /" + path + " HTTP/1.0\r\n\r\n").getBytes("UTF-8"));
            return readAll(socket.getInputStream());
        }
    }

    private static String readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // A null stream, which an error with no body can give, yields an empty string.
        for (int n; in != null && (n = in.read(buffer)) > 0;) bytes.write(buffer, 0, n);
        return bytes.toString("UTF-8");
    }
}
