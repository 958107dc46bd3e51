package com.fentaza.dm.http.bean;

/**
 * Reply type of a DMHttpService call; no caller reads a member yet.
 */
public class VerifyCodeLoginResp {
}
