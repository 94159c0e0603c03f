// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.dcc.security.api.audit;

/**
 * 审计日志
 */
public interface AuditLog {

    void setId(Integer id);

    void setDigest(String digest);
}
