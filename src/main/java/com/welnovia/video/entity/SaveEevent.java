/*
 * An empty type whose instances carry no data beyond their class.
 */
package com.welnovia.video.entity;

public class SaveEevent {
}
