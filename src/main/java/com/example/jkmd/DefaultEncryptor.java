package com.example.jkmd;

/**
 * KaoShiActivity only creates it; it holds nothing.
 */
public class DefaultEncryptor {
}
