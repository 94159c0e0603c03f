// Stand-in (替身) for the maker's framework class of this name, which no registry serves: only the members this module calls.
package com.melnelor.dcc.security.auth.api;

public interface CurrentAction {
}
