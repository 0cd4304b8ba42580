package com.syvatro.live.domain;

/**
 * Body type of the calls whose answer carries no data; only success or failure counts.
 */
public class EmptyEntity {
}
