/*
 * Carries a username and password alongside a Spring RemoteInvocation, so that the credentials
 * travel to the server together with each proxied method call.
 */
package com.ixlaren.rmi;

import org.aopalliance.intercept.MethodInvocation;
import org.springframework.remoting.support.RemoteInvocation;

public class SecurityRemoteInvocation extends RemoteInvocation {

    private String username;
    private String password;

    /**
     * The superclass copies the method name, parameter types and arguments from the intercepted
     * call; the credentials are stored exactly as given, null included.
     */
    public SecurityRemoteInvocation(MethodInvocation methodInvocation, String username, String password) {
        super(methodInvocation);
        this.username = username;
        this.password = password;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

}
