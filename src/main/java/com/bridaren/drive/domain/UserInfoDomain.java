/*
 * Serializable user data: id, name, mobile number and token, all strings.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class UserInfoDomain implements Serializable {
    public String id;
    public String name;
    public String mobile;
    public String token;
}
