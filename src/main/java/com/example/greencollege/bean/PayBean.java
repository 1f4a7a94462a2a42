/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.example.greencollege.bean;

public class PayBean {
}
