package score.ar.memoboard.retrofit.response;

/**
 * The company service's staff list: one Table per employee.
 */
public class NameResponse extends CompanyNameResponse {
}
