/*
 * Checks a username with the same steps as the password rule: a blank check, at least 8
 * characters, then a whole-string pattern, returning at the first failed step.
 */
package com.sydario.gmonitordemo.feature_auth.domain.use_case

import com.sydario.gmonitordemo.R

/**
 * Validation
 */
class ValidateUsernameUseCase {

    operator fun invoke(username: String): ValidationResult {
        if (username.trim().isEmpty()) {
            // An empty username is not accepted
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_empty_field
            )
        }

        // Unlike the blank check, this length counts surrounding spaces, so "user_01" (7) fails
        // here but " user_01" (8) reaches the pattern, which then rejects the space.
        if (username.length < 8) {
            // The minimum username length is 8
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_username_label
            )
        }
        // For example, "user-name+1" passes, while "user.name1" fails on the dot.
        if (!username.matches(
                Regex(
                    "^[-+\\w]{8,150}" //Must contain only letters, numbers and symbols "-+_", 8 to 150 characters
                )
            )
        ) {
            return ValidationResult(
                successful = false,
                errorStringResource = R.string.signup_username_label
            )
        }

        return ValidationResult(
            successful = true
        )
    }
}
