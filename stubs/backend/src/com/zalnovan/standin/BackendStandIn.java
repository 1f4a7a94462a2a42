package com.zalnovan.standin;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.BindException;
import java.net.InetAddress;
import java.security.KeyPair;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.SSLSocket;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Stands in for the app's backends (the member/village/land gateway under UrlUtils.BASEAPIURL and its
 * sibling hosts, the college under College_Url.COLLEGE_BASE, the shop hosts): one HTTPS server on
 * 127.0.0.1:443, in-process, state in memory (Store) plus the seed file the run hands it.
 *
 * Adding endpoints: write a class of your own (e.g. LandApi) that implements {@link Api} and registers
 * its paths in routes(): r.open(path, handler) for calls anyone may make, r.member(path, handler) for
 * calls that need a live m_token_id (else code 2400/2410, which ErrorInterceptor turns into UserOut),
 * r.open(host, path, handler) when one path means different things on different hosts. Then add the
 * class to APIS below (one line each). Paths carry no leading "/" ("mlxc_member_api/...").
 * A handler reads Req (params from query, form or JSON body; the caller's member) and returns a Reply.
 */
public final class BackendStandIn {

    /** Every endpoint class; each part adds its own line. */
    static final Api[] APIS = {
            new MemberApi(),
            new AccountApi(),
            new ShopApi(),
            new CollegeApi(),
            new LandApi(),
            new HomeApi(),
            new VillageApi(),
            new CommunityApi(),
            new LeisureApi(),
            new AddressLoanApi(),
            new ParkApi(),
            new EsignApi(),
            new OfficialApi(),
    };

    /** Where a running copy is noted, so a copy loaded by another class loader (Robolectric) finds it. */
    private static final String OWNER = "standin.owner";

    private static MockWebServer server;
    /** Held so the level stays: MockWebServer logs every request at INFO. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());
    static final Routes ROUTES = new Routes();
    private static X509Certificate ca;
    /** The fields of the last call to each path, as received. */
    private static final Map<String, Map<String, String>> RECEIVED = new ConcurrentHashMap<>();

    private BackendStandIn() {
    }

    /** Starts the stand-in once per JVM; the seed file is -Dstandin.seed or stubs/backend/seed.json. */
    public static synchronized void start() {
        start(System.getProperty("standin.seed", new File(dir(), "seed.json").getPath()));
    }

    public static synchronized void start(String seedPath) {
        if (server != null || System.getProperties().get(OWNER) != null) {
            return;
        }
        try {
            Store.load(new String(Files.readAllBytes(new File(seedPath).toPath()), StandardCharsets.UTF_8));
            ROUTES.open("standin/ping", req -> Reply.ok("up"));
            for (Api api : APIS) {
                api.routes(ROUTES);
            }
            LOG.setLevel(Level.WARNING);
            HandshakeCertificates certificates = certificates();
            MockWebServer s = null;
            // Port 443 is one per machine: another run holding it is waited for (up to 5 minutes).
            long end = System.currentTimeMillis() + 300_000;
            while (s == null) {
                s = new MockWebServer();
                s.useHttps(certificates.sslSocketFactory(), false);
                s.setDispatcher(new Dispatcher() {
                    @Override
                    public MockResponse dispatch(RecordedRequest request) {
                        return BackendStandIn.dispatch(request);
                    }
                });
                try {
                    s.start(InetAddress.getByName("127.0.0.1"), 443);
                } catch (BindException busy) {
                    if (System.currentTimeMillis() > end) {
                        throw busy;
                    }
                    System.err.println("backend stand-in: 127.0.0.1:443 is busy (another run?), waiting");
                    s = null;
                    Thread.sleep(1000);
                }
            }
            warmUp();
            server = s;
            System.getProperties().put(OWNER, BackendStandIn.class);
        } catch (Exception e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The last SMS code sent to this phone (any module), or null: what the user would read on the phone. */
    public static String lastSmsCode(String phone) {
        Class<?> owner = (Class<?>) System.getProperties().get(OWNER);
        if (owner == null || owner == BackendStandIn.class) {
            return Store.lastSmsCode(phone);
        }
        try {
            Method m = owner.getMethod("lastSmsCode", String.class);
            return (String) m.invoke(null, phone);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The fields of the last call to this path (any host), or null: what the server was asked. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> lastCall(String path) {
        Class<?> owner = (Class<?>) System.getProperties().get(OWNER);
        if (owner == null || owner == BackendStandIn.class) {
            return RECEIVED.get(path);
        }
        try {
            return (Map<String, String>) owner.getMethod("lastCall", String.class).invoke(null, path);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static MockResponse dispatch(RecordedRequest request) {
        Req req;
        try {
            req = Req.of(request);
        } catch (Exception e) {
            return json(400, Reply.fail("400", "bad request").json());
        }
        RECEIVED.put(req.path, req.params);
        Routes.Route route = ROUTES.find(req.host, req.path);
        if (route == null) {
            System.err.println("backend stand-in: no endpoint " + req.method + " https://" + req.host + "/" + req.path);
            return json(404, Reply.fail("404", "no such endpoint").json());
        }
        try {
            Reply reply = Checks.check(req, route.member);
            if (reply == null) {
                reply = route.handler.handle(req);
            }
            return json(200, reply.json());
        } catch (Exception e) {
            e.printStackTrace();
            return json(500, Reply.fail("500", "server error").json());
        }
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse().setResponseCode(status)
                .setHeader("Content-Type", "application/json;charset=UTF-8").setBody(body);
    }

    /** The folder holding hosts, ca.p12 and seed.json: -Dstandin.dir, else the hosts file's folder. */
    static File dir() {
        String d = System.getProperty("standin.dir");
        if (d != null) {
            return new File(d);
        }
        String hosts = System.getProperty("jdk.net.hosts.file");
        return hosts != null ? new File(hosts).getAbsoluteFile().getParentFile() : new File("stubs/backend");
    }

    /**
     * A leaf certificate for every name in the hosts file, signed by the committed CA (ca.p12) that
     * truststore.jks trusts; so a host added to the hosts file is served without new key files.
     */
    private static HandshakeCertificates certificates() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(dir(), "ca.p12"))) {
            ks.load(in, "standin".toCharArray());
        }
        X509Certificate caCert = (X509Certificate) ks.getCertificate("ca");
        ca = caCert;
        PrivateKey caKey = (PrivateKey) ks.getKey("ca", "standin".toCharArray());
        HeldCertificate ca = new HeldCertificate(new KeyPair(caCert.getPublicKey(), caKey), caCert);
        HeldCertificate.Builder leaf = new HeldCertificate.Builder().commonName("backend stand-in")
                .signedBy(ca).duration(7, java.util.concurrent.TimeUnit.DAYS);
        for (String name : hostNames()) {
            leaf.addSubjectAlternativeName(name);
        }
        return new HandshakeCertificates.Builder().heldCertificate(leaf.build(), caCert).build();
    }

    /**
     * One handshake right away, so the TLS classes are set up by the providers of this moment: a copy
     * started before Robolectric puts Conscrypt first would else fail its first handshake
     * ("unhandled field ECFieldF2m").
     */
    private static void warmUp() throws Exception {
        HandshakeCertificates client = new HandshakeCertificates.Builder().addTrustedCertificate(ca).build();
        try (SSLSocket socket = (SSLSocket) client.sslSocketFactory().createSocket("127.0.0.1", 443)) {
            socket.getOutputStream().write("GET /standin/ping HTTP/1.1\r\nHost: localhost\r\n\r\n"
                    .getBytes(StandardCharsets.UTF_8));
            socket.getInputStream().read();
        }
    }

    static List<String> hostNames() throws Exception {
        String hosts = System.getProperty("jdk.net.hosts.file", new File(dir(), "hosts").getPath());
        Map<String, Boolean> names = new LinkedHashMap<>();
        for (String line : Files.readAllLines(new File(hosts).toPath(), StandardCharsets.UTF_8)) {
            String l = line.replaceAll("#.*", "").trim();
            if (l.isEmpty()) {
                continue;
            }
            String[] parts = l.split("\\s+");
            for (int i = 1; i < parts.length; i++) {
                names.put(parts[i].toLowerCase(), true);
            }
        }
        return new ArrayList<>(names.keySet());
    }
}
