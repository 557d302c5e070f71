package com.velnevio.mydefaultpname.login;

/**
 * Posted by LoginService when a QR login has been accepted by the server.
 */
public class LoginSuccessEvent
{
}
