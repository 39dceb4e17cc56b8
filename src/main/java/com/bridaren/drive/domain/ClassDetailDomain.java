/*
 * Pairs one car type with one class type in a single serializable record.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class ClassDetailDomain implements Serializable {
    public CarTypeDomain carType;
    public ClassTypeDomain classType;

}
