/*
 * Serializable item with an image URL, a string parameter and an integer type.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class LunboDomain implements Serializable {

    public String imgurl;
    public String param;
    public int type;
}
