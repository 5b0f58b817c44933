/*
 * The five control kinds that SubFilterItem switches on to read and serialize its value.
 */
package com.valvarex.rentparkuser.model;

public enum SubFilterViewType {

    TYPE_CHECKBOX,
    TYPE_RANGE,
    TYPE_SWITCH,
    TYPE_RADIO,
    TYPE_INCREMENT
}
