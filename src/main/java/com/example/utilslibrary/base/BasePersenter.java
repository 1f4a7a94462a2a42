package com.example.utilslibrary.base;

/**
 * Marks a presenter of the MVP contracts.
 */
public interface BasePersenter {
}
