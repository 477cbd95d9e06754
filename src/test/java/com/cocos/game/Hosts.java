/*
 * Starts the stub servers on loopback once per JVM and publishes each one's address through system
 * properties, so code that reads those properties reaches the stubs. The ad stub's base address is
 * given two path suffixes, one for fetching and one for tracking. The certificate server is seeded
 * with a PEM at CERT_PATH before its full URL is published under oaid.cert.url.
 */
package com.cocos.game;

import com.evrinix.duola.stub.GateServerStub;
import com.evrinix.duola.stub.SdkServerStub;
import com.tencent.rdelivery.reshub.stub.ShiplyServerStub;
import com.zx.sdk.stub.AdServerStub;

import standin.CertServer;
import standin.GameServer;

/** The stand-in hosts on loopback, started once, with the host settings pointed at them. */
public class Hosts {
    static final String CERT_PATH = "/pem/com.zx.puzzlegame.duola.cert.pem";
    private static Hosts sHosts;
    final GameServer game;
    final CertServer cert;

    private Hosts() throws Exception {
        // Each property takes the value its stub's start() returned.
        System.setProperty("duola.gate.host", GateServerStub.start());
        System.setProperty("duola.sdk.host", SdkServerStub.start());
        System.setProperty("shiply.server", ShiplyServerStub.start());
        String ads = AdServerStub.start();
        System.setProperty("zx.ad.fetch.url", ads + "/reward/fetch");
        System.setProperty("zx.ad.tracker.url", ads + "/reward");
        game = new GameServer().start();
        cert = new CertServer().start();
        cert.put(CERT_PATH, "-----BEGIN CERTIFICATE-----\nbm90IGlzc3VlZCBoZXJl\n-----END CERTIFICATE-----\n");
        System.setProperty("oaid.cert.url", cert.baseUrl() + CERT_PATH);
    }

    /**
     * Lazy creation under the class lock: the first call starts everything and later calls get the
     * same instance. If the constructor throws, sHosts stays null and the next call starts again.
     */
    public static synchronized Hosts start() throws Exception {
        if (sHosts == null) {
            sHosts = new Hosts();
        }
        return sHosts;
    }

    public String payUrl() {
        return game.payUrl();
    }
}
