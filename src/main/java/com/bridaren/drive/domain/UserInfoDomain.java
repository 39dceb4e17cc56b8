package com.bridaren.drive.domain;

import java.io.Serializable;

public class UserInfoDomain implements Serializable {
    public String id;
    public String name;
    public int mobile;
    public String token;
}
