/*
 * The kinds of filter that a FilterItem can be tagged with.
 */
package com.valvarex.rentparkuser.model;

public enum FilterType {
    TYPE_FILTER_DATE,
    TYPE_FILTER_GUEST,
    TYPE_OTHERS
}
