package com.bridaren.drive.personal;

// Empty placeholder class.
class InviteRewardDetailAdapterMarker {
}
