/* Stand-in for the host web platform: only what the app calls. */
package com.inceptium.db.model.localstorage;

import com.inceptium.core.classtodb.mysql.INAbstractRecordObject;

/**
 * The record of the table INLocalStorageData, which INLocalStorage reads and writes.
 */
public class INLocalStorageData extends INAbstractRecordObject {
}
