/* Stand-in for the billing SDKs' native libraries megjb and smsprotocol: empty, so that their loads succeed. */
