/*
 * Declares an empty abstract class that holds no state or behavior.
 */
package com.valvarex.rentparkuser.ui.activity;

public abstract class ParkingLotActivityBackup {}
