/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.syvatro.live.control.bo2o.entity;

public class SendProcessEntity {
}
