/*
 * Checks each incoming remote invocation against a configured username and password before handing
 * it to Spring's RMI exporter for execution. The credentials come from the setters, and invoke
 * compares them with the ones carried by a SecurityRemoteInvocation.
 */
package com.ixlaren.rmi;

import java.lang.reflect.InvocationTargetException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.remoting.rmi.RmiServiceExporter;
import org.springframework.remoting.support.RemoteInvocation;

public class RmiSecurityServiceExporter extends RmiServiceExporter {

    protected final transient Logger logger = LoggerFactory.getLogger(getClass());

    /**
     * RPC调用的身份鉴定
     */
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    protected Object invoke(RemoteInvocation invocation, Object targetObject)
            throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
        // With neither credential set, no check happens and a warning is logged on every call.
        if (username == null && password == null) {
            logger.warn("RMI调用没有设置安全认证！");
        } else if (!SecurityRemoteInvocation.class.isInstance(invocation)) {
            throw new RuntimeException("您没有足够的权限！");
        } else {
            final SecurityRemoteInvocation invo = (SecurityRemoteInvocation) invocation;
            // Each credential is compared only if it is configured, so setting just a username
            // accepts any password. A null value on the invocation never equals a configured one.
            if (username != null && !username.equals(invo.getUsername())) {
                throw new RuntimeException("您没有足够的权限！");
            } else if (password != null && !password.equals(invo.getPassword())) {
                throw new RuntimeException("您没有足够的权限！");
            } else {
                logger.debug("RMI调用安全认证验证成功！");
            }
        }
        return super.invoke(invocation, targetObject);
    }

}
