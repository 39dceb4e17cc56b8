/*
 * Serializable wrapper holding a list of class details, each pairing a car type and class type.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;
import java.util.List;

public class ClassTypeListDomain implements Serializable {

    public List<ClassDetailDomain> classDetailList;
}
