package scanoptions;

public class DnsOverrides {
}
