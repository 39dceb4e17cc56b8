/*
 * Serializable page of reward entries: the list plus first and last page numbers and flags for
 * first, last, previous and next pages.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;
import java.util.List;

public class MyInviteRewardDetailWraperDomain implements Serializable {
    public int firstPage;
    public boolean hasNextPage;
    public boolean hasPreviousPage;
    public boolean isFirstPage;
    public boolean isLastPage;
    public int lastPage;
    public List<MyInviteRewardDetailDomain> list;
}
