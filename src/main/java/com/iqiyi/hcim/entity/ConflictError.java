package com.iqiyi.hcim.entity;

/** The server's conflict error (QError type 4): this session was replaced by another login. */
public class ConflictError extends BaseError {
}
