/*
 * Concrete access record; its fields and SQL binding live in AccessBaseRecord.
 */
package com.branetra.dvr.content.database.access;

public class Access extends AccessBaseRecord {
}
