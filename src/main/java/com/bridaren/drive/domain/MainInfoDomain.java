/*
 * Serializable set of string values: a default school id, contact-us text, and URLs for four
 * informational pages.
 */
package com.bridaren.drive.domain;

import java.io.Serializable;

public class MainInfoDomain implements Serializable {

    public String defaultSchoolId;
    public String contactUs;
    public String applyNoticeUrl;
    public String commonQuestionUrl;
    public String inviteMoneyUrl;
    public String studyFlowUrl;
}
