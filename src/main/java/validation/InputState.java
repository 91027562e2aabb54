package validation;

/**
 * State of one validated sign-up or reset input (e-mail, password, ...): not validated yet, empty,
 * invalid, too short, refused by the server or valid. Each state is a single shared instance.
 */
public abstract class InputState {
}
