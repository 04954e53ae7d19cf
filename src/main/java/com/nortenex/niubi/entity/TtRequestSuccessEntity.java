/*
 * Response with no extra fields, for calls that need only code, msg and status.
 */
package com.nortenex.niubi.entity;

public class TtRequestSuccessEntity extends BaseEntity {
}
