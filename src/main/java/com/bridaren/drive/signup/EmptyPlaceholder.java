package com.bridaren.drive.signup;

/**
 * 空壳
 */
class EmptyPlaceholder {

}
