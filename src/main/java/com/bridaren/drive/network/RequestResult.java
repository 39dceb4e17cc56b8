/*
 * Envelope for each reply: status, error fields and rsltData of the endpoint's type.
 */
package com.bridaren.drive.network;

import java.io.Serializable;

public class RequestResult<T> implements Serializable{
    public String status;
    public String errorNo;
    public T rsltData;
    public String errorMsg;
    public String systemDate;
}
