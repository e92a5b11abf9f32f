/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.xm.vbrowser.app.event;

public class RefreshLocalVideoListEvent {
}
