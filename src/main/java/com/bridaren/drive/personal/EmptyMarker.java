/*
 * A class with no state and no behaviour, only a no-argument constructor.
 */
package com.bridaren.drive.personal;

class EmptyMarker {
    EmptyMarker() {
    }

}
