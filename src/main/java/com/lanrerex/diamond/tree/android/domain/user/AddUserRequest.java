/*
 * Lombok-generated payload carrying a new user's name, uid and email as strings.
 */
package com.lanrerex.diamond.tree.android.domain.user;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class AddUserRequest {

    private String name;
    private String uid;
    private String email;
}
