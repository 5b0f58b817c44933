/*
 * Three mutually exclusive states: loading, loaded and error.
 */
package com.valvarex.rentparkuser.model;

public enum ScreenState {
    STATE_LOADING,
    STATE_LOADED,
    STATE_ERROR
}
