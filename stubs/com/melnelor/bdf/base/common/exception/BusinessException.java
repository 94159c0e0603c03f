// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.bdf.base.common.exception;

/**
 * 业务异常
 */
public class BusinessException extends RuntimeException {

    public BusinessException(String message) {
        super(message);
    }
}
