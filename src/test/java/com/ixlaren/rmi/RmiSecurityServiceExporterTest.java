/*
 * Runs the exporter's credential check end to end over RMI. An exporter for a Callable is started
 * with a username and password, and each check builds a fresh client proxy. A client given a
 * password sends a SecurityRemoteInvocation with the user admin. A client given null sends the
 * default invocation, and a rejected call yields the server's message.
 */
package com.ixlaren.rmi;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.springframework.remoting.RemoteAccessException;
import org.springframework.remoting.rmi.RmiProxyFactoryBean;

public class RmiSecurityServiceExporterTest {

    @Test
    public void checksCredentials() throws Exception {
        RmiSecurityServiceExporter exporter = new RmiSecurityServiceExporter();
        exporter.setServiceName("svc");
        exporter.setServiceInterface(Callable.class);
        exporter.setService((Callable<String>) () -> "ok");
        exporter.setUsername("admin");
        exporter.setPassword("secret");
        exporter.afterPropertiesSet();
        assertEquals("ok", call("secret"));
        assertEquals("您没有足够的权限！", call("wrong"));
        assertEquals("您没有足够的权限！", call(null));
        // No re-export follows, so the final assertion relies on the cleared credentials applying
        // to the next call.
        exporter.setUsername(null);
        exporter.setPassword(null);
        assertEquals("ok", call(null));
    }

    private Object call(String password) throws Exception {
        RmiProxyFactoryBean client = new RmiProxyFactoryBean();
        client.setServiceUrl("rmi://localhost/svc");
        client.setServiceInterface(Callable.class);
        // With null, no custom factory is set, so the plain RemoteInvocation carries no
        // credentials.
        if (password != null) {
            client.setRemoteInvocationFactory(invocation -> new SecurityRemoteInvocation(invocation, "admin", password));
        }
        client.afterPropertiesSet();
        try {
            return ((Callable<?>) client.getObject()).call();
        } catch (RemoteAccessException e) {
            // The rejection arrives as the cause of RemoteAccessException; its message is returned
            // for comparison.
            return e.getCause().getMessage();
        }
    }

}
